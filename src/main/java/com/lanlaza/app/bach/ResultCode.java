/*
 * Enumerates outcomes of an operation: no result, nothing done, or a kind of failure.
 */
package com.lanlaza.app.bach;

public enum ResultCode
{
    NONE,
    NOTING_TO_DO,
    ERROR_GENERAL,
    ERROR_NOT_FOUND_CONTENT,
    ERROR_USER_CANCELED,
    ERROR_ALEADY_EXIST,
    ERROR_AUTH_FAIL,
    ERROR_NOT_LOGIN
}
