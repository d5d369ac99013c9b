/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.valralio.curapatient.model;

public class ScanQRCodeModel {

}
