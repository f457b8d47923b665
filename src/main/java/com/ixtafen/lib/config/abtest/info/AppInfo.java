/*
 * Plain holder for first-install and current app version data, a uuid and the channel.
 */
package com.ixtafen.lib.config.abtest.info;

public class AppInfo {
    public String firstVerName = null;
    public int firstVerCode = 0;
    public Long firstTime = 0L;
    public String firstDate = null;
    public String uuid = null;
    public String nowVerName = null;
    public int nowVerCode = 0;
    //渠道
    public String channel = null;
}
