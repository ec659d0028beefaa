/*
 * Stand-in (not the real backend): one operation of the backend stand-in. It returns the body of
 * an HTTP 200 answer, in the format the app parses (success or failure alike).
 */
package standin;

public interface Handler {
    String handle(Req req) throws Exception;
}
