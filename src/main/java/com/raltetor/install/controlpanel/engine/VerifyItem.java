package com.raltetor.install.controlpanel.engine;

/**
 * A product of the loaded releases as the verify summary lists it: the product,
 * whether it is selected, and the release it belongs to.
 */
public class VerifyItem
{
  private InstallEngine product;

  public VerifyItem( InstallEngine product )
  {
    this.product = product;
  }

  public boolean isSelected() { return product.getOutput().isSelected(); }

  public ProductInfo getProduct() { return product.getOutput(); }

  public ProductSelection getReleaseInfo() { return product.getOutput().getConfig().getContentHolder(); }
}
