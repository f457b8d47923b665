/*
 * Keep-annotated holder for an event report, with every field defaulting to an empty string
 * instead of null.
 */
package com.selvinor.ab.face.msg

import androidx.annotation.Keep

@Keep
class EventMsg(){
    var app:String = ""
    var pkg:String = ""
    var country:String = ""
    var event:String = ""
    var adType:String = ""
    var adGroup:String = ""

}
