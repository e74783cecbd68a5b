/*
 * Field-less model; Gson creates it but stores no JSON data.
 */
package com.norbelor.stream.utils.model.restresponsepojo.userspecs;

public class UserCamrasAndSpecsItem{
}
