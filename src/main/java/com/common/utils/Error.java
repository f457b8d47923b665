/*
 * Holds hand-written protobuf readers for server replies; ErrorResponse decodes its two fields
 * straight from the wire format with CodedInputStream.
 */
package com.common.utils;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/** Protobuf messages of the SDK's servers. */
public final class Error {
    private Error() {
    }

    /** message ErrorResponse { int32 code = 1; string info = 2; } */
    public static final class ErrorResponse {
        private int code;
        private String info = "";

        public int getCode() {
            return code;
        }

        public String getInfo() {
            return info;
        }

        public static ErrorResponse parseFrom(byte[] data) throws IOException {
            ErrorResponse resp = new ErrorResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            int tag;
            // readTag returns 0 at the end of input, which ends the loop; a field that appears
            // twice keeps its last value, as for singular protobuf fields.
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        resp.code = in.readInt32();
                        break;
                    case 2:
                        // readStringRequireUtf8 throws on invalid UTF-8 instead of replacing the
                        // bad bytes.
                        resp.info = in.readStringRequireUtf8();
                        break;
                    default:
                        // Unknown field numbers are skipped according to their wire type, so extra
                        // fields in the reply do not stop parsing.
                        in.skipField(tag);
                }
            }
            return resp;
        }
    }
}
