// Stand-in for the in-app billing helper library's IabResult (Google Play billing v3 sample code,
// "iabutil"): the outcome of a billing operation, a response code and a message.
package com.obvizo.iabutil;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
