package lib.app.base.event;

import com.app.huataolife.pojo.old.AddressBean;

/** A region was picked in the address picker (type 1); address holds province, city, area, street. */
public class AddressEvent {
    public final int type;
    public final AddressBean address;

    public AddressEvent(int type, AddressBean address) {
        this.type = type;
        this.address = address;
    }
}
