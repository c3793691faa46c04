/*
 * Gson fills the three private fields from JSON keys of the same names; only getters are offered,
 * so callers read but never set them.
 */
package app.zaltevel.com.RetrofitzFile;

/**
 * The server's usual answer: {status, message, data}.
 */
public class MyResponse {

    private String status;
    private String message;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
