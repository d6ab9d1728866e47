// Stand-in for the ADCrops ad SDK, which no registry serves: only what this project calls.
package net.adcrops.sdk.exception;

public class AdcSecurityException extends Exception {
}
