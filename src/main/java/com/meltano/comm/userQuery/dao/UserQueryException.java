/*
 * Checked exception that the DAO's insert and update throw, carrying only the message of the
 * caught cause.
 */
package com.meltano.comm.userQuery.dao;

public class UserQueryException extends Exception {


    public UserQueryException(String errormessage){
        super(errormessage);
    }
    public UserQueryException(){

    }
}
