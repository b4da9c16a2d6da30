package com.raltetor.install.controlpanel.engine;

/**
 * One platform of the platform list (IPWGetPlatformListMsg): its display name and
 * its code (the VCO the engine selects by).
 */
public class FilePath
{
  private String name;
  private String code;

  public FilePath( String name, String code )
  {
    this.name = name;
    this.code = code;
  }

  public String getName() { return name; }

  public String getCode() { return code; }
}
