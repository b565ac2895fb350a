/*
 * Field-less event that carries no data, so subscribers react to its type alone.
 */
package com.norvatix.scorer.event;

public class DelHisAskFragEvent {
}
