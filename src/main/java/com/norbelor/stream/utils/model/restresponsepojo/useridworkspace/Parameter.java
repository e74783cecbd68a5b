/*
 * Empty JSON mapping; Gson ignores every key of the matched object.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

public class Parameter {

    @Override
    public String toString() {
        return
                "Parameter{" +
                        "}";
    }
}
