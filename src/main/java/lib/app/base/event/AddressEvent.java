package lib.app.base.event;

import com.app.huataolife.pojo.old.AddressBean;

/** An address changed: type 1 a region was picked, 2 an address was saved. */
public class AddressEvent {
    public final int type;
    public final AddressBean address;

    public AddressEvent(int type, AddressBean address) {
        this.type = type;
        this.address = address;
    }
}
