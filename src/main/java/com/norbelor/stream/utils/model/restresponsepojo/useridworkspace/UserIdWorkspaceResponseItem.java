/*
 * Empty model type; any JSON parsed into it is dropped.
 */
package com.norbelor.stream.utils.model.restresponsepojo.useridworkspace;

public class UserIdWorkspaceResponseItem{
}
