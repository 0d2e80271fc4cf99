package com.obrario.kw9665sdk.util;

import java.io.IOException;

/**
 * IOException raised when a market entry already exists.
 */
public class KWChannelUtil$MarketExistsException extends IOException {
    
		private static final long serialVersionUID = 445457844202696742L;

	public KWChannelUtil$MarketExistsException() {
    }

    public KWChannelUtil$MarketExistsException(String message) {
        super(message);
    }
}
