package com.privivik.app;

/** The ids of the bindable properties that the app's layouts use (the data binding compiler would make this class). */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
