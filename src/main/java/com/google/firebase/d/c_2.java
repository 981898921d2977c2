/*
 * Stateless shared factory whose create builds a b_2 from the argument's e_2 set and d_2.b().
 */
package com.google.firebase.d;

final class c_2 implements com.google.firebase.components.g {
  private static final c_2 a = new c_2();
  
  private c_2() {}
  
  public static com.google.firebase.components.g a() {
    return a;
  }
  
  @Override
  public final Object create(com.google.firebase.components.e_2 component) {
    return new b_2(component.b(e_2.class), d_2.b());
  }
}
