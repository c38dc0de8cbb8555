// Stand-in for the handheld vendor's SDK (com.rscja.deviceapi.exception.ConfigurationException):
// what the vendor SDK throws when the device has no reader configured (this stand-in always has one).
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
}
