// Stand-in for the app's API server (which can't be had): an error answer, sent as {"code": code, "message": message}.
package stubserver;

/** Thrown by a route to answer with an error code; HTTP status stays 200. */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A request the server refuses (bad or missing parameter, wrong state). */
    public static ApiError bad(String message) {
        return new ApiError(1001, message);
    }

    /** Something the request names doesn't exist. */
    public static ApiError notFound(String message) {
        return new ApiError(1004, message);
    }
}
