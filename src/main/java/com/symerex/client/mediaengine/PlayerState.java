package com.symerex.client.mediaengine;

/**
 * Represents the various state the player could be in.
 */
public enum PlayerState {
  /**
   * PREEMPT is a separate state from PAUSED.
   */
  CLOSED, PLAY, PAUSED, PREEMPT
}
