/*
 * Names the possible install sources for the app, including an UNKNOWN case.
 */
package com.lanlaza.app.registration;

public enum InstallSource
{
  WEB, APK, PLAYSTORE, UNKNOWN;
}
