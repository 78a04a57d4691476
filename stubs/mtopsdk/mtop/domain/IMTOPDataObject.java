/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): the marker of request and
 * answer objects. A request's non-static fields are what the stand-in sends (see MtopBuilder).
 */
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
