/*
 * Gson shape of the city-list reply: Response holds a status string and a list of Message entries,
 * each with one cityname string.
 */
package learn.dj.android.lap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * City list: the list arrives under the "message" key.
 */
public class CityResponseModel {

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

        /**
         * Declared as a list, so a reply that sends a plain string under "message" makes Gson
         * throw while parsing instead of producing a Response.
         */
        @SerializedName("message")
        @Expose
        private List<Message> message;

        public String getStatus() {
            return status;
        }

        public List<Message> getMessage() {
            return message;
        }

        public static class Message {

            @SerializedName("cityname")
            @Expose
            private String cityname;

            public String getCityname() {
                return cityname;
            }
        }
    }
}
