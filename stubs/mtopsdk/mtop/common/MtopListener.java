/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): the marker of call listeners.
 */
package mtopsdk.mtop.common;

public interface MtopListener {
}
