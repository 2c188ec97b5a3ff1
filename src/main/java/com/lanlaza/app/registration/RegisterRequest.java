/*
 * Holds the listener, mode, candidate server URLs and form parameters that RegisterTask reads from
 * the first element of its arguments.
 */
package com.lanlaza.app.registration;

import java.util.List;

final class RegisterRequest
{
  final RegisterListener listener;
  final RegisterMode mode;
  final String[] urls;
  final List params;

  RegisterRequest(RegisterListener listener, RegisterMode mode, String[] urls, List params)
  {
    this.listener = listener;
    this.mode = mode;
    this.urls = urls;
    this.params = params;
  }
}
