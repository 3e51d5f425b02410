/*
 * Carries one event: the constructors store the name in n and the time in t, plus zone, campaign
 * and an optional pipe id. The no-arg constructor leaves every field null.
 */
package com.evvario.android.evvarioAPI.json;

public class EvvarioEvent {
    public String n;
    public Long t;
    public String zoneId;
    public String campaignId;
    public String nonce;
    public String pipeId;

    public EvvarioEvent() {
    }

    public EvvarioEvent(String name, Long time, String zoneId, String campaignId) {
        this.n = name;
        this.t = time;
        this.zoneId = zoneId;
        this.campaignId = campaignId;
        // The nonce is the hex of a random double's raw bits, so two events built with equal
        // arguments usually differ.
        nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    public EvvarioEvent(String name, Long time, String zoneId, String campaignId, String pipeId) {
        this.n = name;
        this.t = time;
        this.zoneId = zoneId;
        this.campaignId = campaignId;
        this.pipeId = pipeId;
        nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
    }
}
