/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package vn.renrirex.ekyc.models;

public final class RenrirexModel {
}
