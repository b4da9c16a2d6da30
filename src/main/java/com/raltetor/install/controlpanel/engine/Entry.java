package com.raltetor.install.controlpanel.engine;

/**
 * A child entry of a Setting.
 */
public class Entry
{
}
