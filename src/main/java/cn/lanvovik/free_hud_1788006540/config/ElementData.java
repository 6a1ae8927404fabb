/*
 * Mutable per-element record of box position and size, offsets, and an enabled flag that defaults
 * to true.
 */
package cn.lanvovik.free_hud_1788006540.config;

public class ElementData {
    public float boxX;
    public float boxY;
    public float boxW;
    public float boxH;
    public float offsetX;
    public float offsetY;
    public boolean enabled = true;
}
