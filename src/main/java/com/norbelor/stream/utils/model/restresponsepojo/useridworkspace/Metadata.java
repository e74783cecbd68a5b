/*
 * Maps a JSON object but keeps no fields, so Gson skips its keys.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

public class Metadata {

    @Override
    public String toString() {
        return
                "Metadata{" +
                        "}";
    }
}
