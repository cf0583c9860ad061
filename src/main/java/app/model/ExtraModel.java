/*
 * A bare model type with no fields or methods declared.
 */
package app.model;

public class ExtraModel  {

}
