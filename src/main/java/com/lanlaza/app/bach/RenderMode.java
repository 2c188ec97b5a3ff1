package com.lanlaza.app.bach;

/**
 * The Enum RenderMode.
 */
public enum RenderMode
{
    ANDROID,
    JAVA,
    OPENGL,
    IOMX,
    NATIVE
}
