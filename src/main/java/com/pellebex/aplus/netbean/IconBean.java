package com.pellebex.aplus.netbean;

/**
 * Response of upUserImage: the id of the stored avatar file.
 */
public class IconBean {

  private String fileId;

  public String getFileId() {
    return fileId;
  }
}
