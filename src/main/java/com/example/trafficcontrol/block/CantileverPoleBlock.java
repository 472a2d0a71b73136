/*
 * Declares no members, so it behaves exactly as PoleBlock does.
 */
package com.example.trafficcontrol.block;

public class CantileverPoleBlock extends PoleBlock {
}
