/*
 * Carries a request to verify installed products: a list of repositories, a list of
 * VerifyProductInfo entries that pair a repository with the product installed in it, and an int
 * mode. Listeners implement the nested Listener interface. The private constructor builds the
 * shared INSTANCE, which holds no data, while the public constructor builds a separate message.
 */
package com.raltetor.install.controlpanel.messaging;

import com.raltetor.install.controlpanel.engine.InstallEngine;

import java.util.ArrayList;

public class VTVerifyProductsMsg extends CPMessage
{
    /**
     * Control Panel Message Listener interface.
     */
    public interface Listener extends CPMessageListener
    {
        public void verifyProductsMsgSent(VTVerifyProductsMsg msg);
    }

    /**
     * A product to verify and the repository it is installed in.
     */
    public static class VerifyProductInfo
    {
        private Object repository;
        private InstallEngine product;

        public VerifyProductInfo(Object repository, InstallEngine product)
        {
            this.repository = repository;
            this.product = product;
        }

        public Object getRepository()
        {
            return repository;
        }

        /**
         * Two entries are equal when both their repositories and their products are equal, and
         * Objects.equals lets either field be null.
         */
        public boolean equals(Object obj)
        {
            if (!(obj instanceof VerifyProductInfo))
                return false;
            VerifyProductInfo other = (VerifyProductInfo) obj;
            return java.util.Objects.equals(repository, other.repository)
                && java.util.Objects.equals(product, other.product);
        }

        /**
         * Hashes the same two fields that equals compares, so equal entries give the same hash.
         */
        public int hashCode()
        {
            return java.util.Objects.hash(repository, product);
        }
    }

    private ArrayList repositories = null;
    private ArrayList productInfos = null;
    private int mode = 0;

    private VTVerifyProductsMsg() {}

    public static final VTVerifyProductsMsg INSTANCE = new VTVerifyProductsMsg();

    public static VTVerifyProductsMsg getInstance()
    {
        return INSTANCE;
    }

    /**
     * Stores the lists as given, so later changes the sender makes to them show through
     * getProductInfos.
     */
    public VTVerifyProductsMsg(ArrayList repositories, ArrayList productInfos, int mode)
    {
        this();
        this.repositories = repositories;
        this.productInfos = productInfos;
        this.mode = mode;
    }

    public ArrayList getProductInfos()
    {
        return productInfos;
    }
}
