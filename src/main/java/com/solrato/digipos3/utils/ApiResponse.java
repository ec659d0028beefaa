/*
 * Holds the outcome of one HTTP call: status code, any thrown error, body text, a success flag and
 * an error message. The constructor sets all five, setters can change the code, flag, error and
 * body later, and buildErrorMessage derives the message from the current code, a caller label and
 * the error's stack trace.
 */
package com.solrato.digipos3.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApiResponse {
    private int code;
    private Throwable error;
    private String response, errorMessage;
    private Boolean is200ok;

    public ApiResponse(int code, Throwable error, String response, Boolean is200ok, String errorMessage) {

        this.code = code;
        this.error = error;
        this.response = response;
        this.is200ok = is200ok;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIs200ok(Boolean is200ok) {
        this.is200ok = is200ok;
    }

    public void buildErrorMessage(String label)
    {
        // Stays the literal text null when no error is set or printing the trace fails, so the
        // message still has three bar-separated parts.
        String str="null";
        try {
            if (getError() !=null)
            {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                getError().printStackTrace(pw);
                str = sw.toString();

            }

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // For example, code 500, label login and no error give code=500|login|null. Call this
        // after setError so the trace is included.
        this.errorMessage="code="+getCode()+"|"+label+"|"+str;

    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResponse() {
        return response;
    }

    public Boolean getIs200ok() {
        return is200ok;
    }

    @Override
    public String toString() {
        return "WvWvHttpResponse [code=" + code + ", error=" + error
                + ", response=" + response + ", is200ok=" + is200ok
                + ", errorMessage=" + errorMessage + "]";
    }
}
