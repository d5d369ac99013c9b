package com.valralio.curapatient.model;

public class Medication {

}
