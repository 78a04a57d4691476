/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): the server environments; each
 * picks one of the domains given to Mtop.setMtopDomain.
 */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}
