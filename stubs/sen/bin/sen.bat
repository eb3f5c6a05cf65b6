rem Placeholder Sen install directory: SenWrapper.init() only checks that this file exists.
