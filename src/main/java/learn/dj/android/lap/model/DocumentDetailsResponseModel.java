/*
 * Gson target for a document-list reply: "response" becomes Response, whose documentinfo array
 * becomes Documentinfo entries. Each entry holds an id, name, type, image link and timestamp, all
 * strings read through getters. A missing key leaves its field, or the whole list, null.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentDetailsResponseModel {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("message")
        @Expose
        private String message;

        @SerializedName("documentinfo")
        @Expose
        private List<Documentinfo> documentinfo;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Documentinfo> getDocumentinfo() {
            return documentinfo;
        }

        public static class Documentinfo {

            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("document_name")
            @Expose
            private String documentname;

            @SerializedName("document_type")
            @Expose
            private String documentype;

            /**
             * Held as a plain string; nothing here checks or loads the URL.
             */
            @SerializedName("document_image_url")
            @Expose
            private String documentimageurl;

            /**
             * Stays a string in whatever form the server sends; no time parsing happens here.
             */
            @SerializedName("timestamp")
            @Expose
            private String timestamp;

            public String getId() {
                return id;
            }

            public String getDocumentname() {
                return documentname;
            }

            public String getDocumentype() {
                return documentype;
            }

            public String getDocumentimageurl() {
                return documentimageurl;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
