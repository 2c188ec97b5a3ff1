/*
 * Selects which listener callback receives a successful server reply.
 */
package com.lanlaza.app.registration;

enum RegisterMode
{
  REGISTER_APP, UPDATE_APP;
}
