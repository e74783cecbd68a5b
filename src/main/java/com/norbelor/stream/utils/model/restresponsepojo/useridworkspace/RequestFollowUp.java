/*
 * Fieldless JSON mapping whose toString always prints RequestFollowUp{} whatever came in.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

public class RequestFollowUp {

    @Override
    public String toString() {
        return
                "RequestFollowUp{" +
                        "}";
    }
}
