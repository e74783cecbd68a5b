package com.norbelor.stream.utils.model.restresponsepojo.register;

/**
 * Body type of APIInterface.registerUser; nothing builds one yet.
 */
public class RegisterRequest{
}
