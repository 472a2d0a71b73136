/*
 * Declares no members, so it behaves exactly as BaseBlock does.
 */
package com.example.trafficcontrol.block;

public class CantileverBaseBlock extends BaseBlock {
}
