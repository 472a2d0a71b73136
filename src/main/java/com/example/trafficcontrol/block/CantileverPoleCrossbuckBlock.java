/*
 * Adds no members; all its behaviour comes from CantileverCrossbuckBlock.
 */
package com.example.trafficcontrol.block;

public class CantileverPoleCrossbuckBlock extends CantileverCrossbuckBlock {
}
