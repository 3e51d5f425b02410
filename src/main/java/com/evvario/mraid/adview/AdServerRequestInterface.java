/*
 * Getter and setter pair for the ad server's URL string.
 */
package com.evvario.mraid.adview;

public interface AdServerRequestInterface
{
  public String getAdserverURL();
  public void setAdserverURL(String url);
}
