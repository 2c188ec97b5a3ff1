package com.lanlaza.app.registration;

/**
 * Transport and parsing outcome of a request. SUCCESS says nothing about the server's own result
 * code.
 */
public enum ResultCode
{
  SUCCESS, HTTP_ERROR, IO_ERROR, JSON_ERROR, INTERNAL_ERROR;
}
