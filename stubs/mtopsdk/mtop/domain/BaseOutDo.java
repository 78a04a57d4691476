/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): the base of typed answers that
 * MtopConvert fills from an answer's envelope; subclasses declare their "data".
 */
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {
    public abstract Object getData();
}
