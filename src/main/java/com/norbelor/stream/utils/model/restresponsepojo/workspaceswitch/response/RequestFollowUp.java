/*
 * Has no fields, so Gson drops the JSON object's contents, and toString prints only
 * RequestFollowUp{}.
 */
package com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.response;

public class RequestFollowUp {

    @Override
    public String toString() {
        return
                "RequestFollowUp{" +
                        "}";
    }
}
