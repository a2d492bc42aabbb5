/*
 * Empty marker interface; implementers take on no methods at all.
 */
package com.mirera.base;

public interface IModel {
}
